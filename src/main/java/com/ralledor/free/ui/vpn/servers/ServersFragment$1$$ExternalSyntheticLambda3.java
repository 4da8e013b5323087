/*
 * Same shape as the other ServersFragment$1 runnables: one captured listener, fixed at
 * construction, and a run method declared native.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$1$$ExternalSyntheticLambda3
  implements Runnable
{
  public final ServersFragment$1 f$0;

  static
  {
    EntryPoint.stub(159);
  }

  public ServersFragment$1$$ExternalSyntheticLambda3(ServersFragment$1 listener)
  {
    this.f$0 = listener;
  }
  
  @Override
  public final native void run();
}
