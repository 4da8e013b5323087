/*
 * Dismiss listener holding one ServersFragment with a native onDismiss; showServersNotice attaches
 * a new instance to the notice dialog before showing it.
 */
package com.ralledor.free.ui.vpn.servers;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda4
  implements DialogInterface.OnDismissListener
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(150);
  }
  
  @Override
  public final native void onDismiss(DialogInterface dialog);
  
  public ServersFragment$$ExternalSyntheticLambda4(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
