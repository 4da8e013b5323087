/*
 * Runnable holding one ServersFragment$2 callback, set in the constructor; run is native and this
 * reference is its only captured value.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$2$$ExternalSyntheticLambda2
  implements Runnable
{
  public final ServersFragment$2 f$0;

  static
  {
    EntryPoint.stub(133);
  }
  
  @Override
  public final native void run();
  
  public ServersFragment$2$$ExternalSyntheticLambda2(ServersFragment$2 callback)
  {
    this.f$0 = callback;
  }
}
