/*
 * Runnable with one captured ServersFragment; onRefreshClick passes it to runOnUiThread before
 * starting Lambda10 on a new thread.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda9
  implements Runnable
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(147);
  }
  
  @Override
  public final native void run();
  
  public ServersFragment$$ExternalSyntheticLambda9(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
