/*
 * Runnable with one captured ServersFragment and a native run; its field is public and final, set
 * only by the constructor.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda6 implements Runnable
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(144);
  }
  
  @Override
  public final native void run();
  
  public ServersFragment$$ExternalSyntheticLambda6(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
