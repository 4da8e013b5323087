/*
 * EventCallback implementation that captures one ServersFragment; onEvent takes a message string
 * and is native, so the fragment is its only state.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda5
  implements EventCallback
{
  public final ServersFragment f$0;

  static
  {
    EntryPoint.stub(151);
  }
  
  @Override
  public final native void onEvent(String message);
  
  public ServersFragment$$ExternalSyntheticLambda5(ServersFragment fragment)
  {
    this.f$0 = fragment;
  }
}
