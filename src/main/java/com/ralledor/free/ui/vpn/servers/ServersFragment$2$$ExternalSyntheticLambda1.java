/*
 * Runnable holding one ServersFragment$2; postShowList hands it to the host activity's
 * runOnUiThread once the view and host exist.
 */
package com.ralledor.free.ui.vpn.servers;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$2$$ExternalSyntheticLambda1
  implements Runnable
{
  public final ServersFragment$2 f$0;

  static
  {
    EntryPoint.stub(132);
  }

  @Override
  public final native void run();

  public ServersFragment$2$$ExternalSyntheticLambda1(ServersFragment$2 callback)
  {
    this.f$0 = callback;
  }
}
