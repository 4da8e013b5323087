/*
 * Runnable with one captured ServersFragment; handleServerResponse passes it to runOnUiThread when
 * the reply's text is smart, ignoring case.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda8
  implements Runnable
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(146);
  }
  
  @Override
  public final native void run();
  
  public ServersFragment$$ExternalSyntheticLambda8(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
