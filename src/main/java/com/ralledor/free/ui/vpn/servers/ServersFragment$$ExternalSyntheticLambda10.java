/*
 * Runnable holding one ServersFragment with a native run; onRefreshClick starts it on a new thread
 * right after handing Lambda9 to runOnUiThread.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda10 implements Runnable
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(104);
  }

  public ServersFragment$$ExternalSyntheticLambda10(ServersFragment fragment)
  {
     this.f$0 = fragment;
  }

  @Override
  public final native void run();
}
