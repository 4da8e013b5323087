/*
 * Runnable capturing the fragment and the agent array that fetchServerList takes; startFetch
 * starts it on a new thread, away from the caller.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda7
  implements Runnable
{
  public final ServersFragment f$0;
  public final String[] f$1;

  static
  {
    EntryPoint.stub(145);
  }
  
  public ServersFragment$$ExternalSyntheticLambda7(ServersFragment fragment, String[] userAgents)
  {
    this.f$0 = fragment;
    this.f$1 = userAgents;
  }
  
  @Override
  public final native void run();
}
