/*
 * Stateless dialog click listener whose native onClick serves as the neutral button of the
 * ServersFragment servers notice.
 */
package com.ralledor.free.ui.vpn.servers;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda0
  implements DialogInterface.OnClickListener
{
  static
  {
    EntryPoint.stub(111);
  }

  @Override
  public final native void onClick(DialogInterface dialog, int which);
}
