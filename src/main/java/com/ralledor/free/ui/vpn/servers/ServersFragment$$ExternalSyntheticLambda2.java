/*
 * Runnable capturing the fragment, the inflated dialog view, the dialog and its progress bar, the
 * same values pickBestServer takes in that order; showBestServerDialog starts it on a fresh thread
 * right after showing the dialog.
 */
package com.ralledor.free.ui.vpn.servers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import np.dcc.protect.EntryPoint;

public final class ServersFragment$$ExternalSyntheticLambda2
  implements Runnable
{
  public final ServersFragment f$0;
  public final View f$1;
  public final AlertDialog f$2;
  public final ProgressBar f$3;

  static
  {
    EntryPoint.stub(148);
  }
  
  public ServersFragment$$ExternalSyntheticLambda2(ServersFragment fragment, View view, AlertDialog dialog, ProgressBar bar)
  {
    this.f$0 = fragment;
    this.f$1 = view;
    this.f$2 = dialog;
    this.f$3 = bar;
  }
  
  @Override
  public final native void run();
}
