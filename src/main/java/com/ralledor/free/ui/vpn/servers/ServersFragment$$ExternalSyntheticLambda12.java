/*
 * View click listener of the same shape as Lambda11: a native onClick and one final
 * ServersFragment captured once at construction.
 */
package com.ralledor.free.ui.vpn.servers;

import android.view.View;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda12
  implements View.OnClickListener
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(106);
  }
  
  @Override
  public final native void onClick(View view);
  
  public ServersFragment$$ExternalSyntheticLambda12(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
