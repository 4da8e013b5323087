/*
 * Runnable capturing the fragment plus the intent, dialog and helper that finishBestServerPick
 * takes, in that order; pickBestServer builds it at the end of its worker run and passes it to
 * runOnUiThread.
 */
package com.ralledor.free.ui.vpn.servers;

import android.app.AlertDialog;
import android.content.Intent;

import com.ralledor.free.connection.ConnectionHelper;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda3
  implements Runnable
{
  public final ServersFragment f$0;
  public final Intent f$1;
  public final AlertDialog f$2;
  public final ConnectionHelper f$3;

  static
  {
    EntryPoint.stub(149);
  }

  public ServersFragment$$ExternalSyntheticLambda3(ServersFragment fragment, Intent intent, AlertDialog dialog, ConnectionHelper helper)
  {
    this.f$0 = fragment;
    this.f$1 = intent;
    this.f$2 = dialog;
    this.f$3 = helper;
  }

  @Override
  public final native void run();
}
