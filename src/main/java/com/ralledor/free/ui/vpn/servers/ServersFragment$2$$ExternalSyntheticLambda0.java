/*
 * Runnable holding one ServersFragment$2 with a native run; resetList hands a new one to a Handler
 * to run 500 ms later.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$2$$ExternalSyntheticLambda0
  implements Runnable
{
  public final ServersFragment$2 f$0;

  static
  {
    EntryPoint.stub(155);
  }

  @Override
  public final native void run();

  public ServersFragment$2$$ExternalSyntheticLambda0(ServersFragment$2 callback)
  {
    this.f$0 = callback;
  }
}
