/*
 * Holds the ServersFragment that sent the request and changes its package-private state; the two a
 * methods, one taking a response and one an IOException, are native. resetList re-enables refresh,
 * sets loadState to "1", scrolls the tabs to the first position and hides the list, then schedules
 * a Runnable for 500 ms later. postShowList checks for a view and host before moving to the UI
 * thread, where showList redraws and shows the list.
 */
package com.ralledor.free.ui.vpn.servers;

import a.ac;
import a.f;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import np.dcc.protect.EntryPoint;

// Callback of the server list request sent by ServersFragment.
final class ServersFragment$2 implements f
{
  final ServersFragment fragment;

  static
  {
    EntryPoint.stub(134);
  }

  /**
   * Static bridges give outside code access to the private showList and postShowList.
   */
  public static void $r8$lambda$cNokxmLNjMMPwnssGYnja4vUNAs(ServersFragment$2 callback)
  {
    callback.showList();
  }

  public static void $r8$lambda$feavWdmE9Ua618t9lMKBrZDWwM4(ServersFragment$2 callback)
  {
    callback.postShowList();
  }

  ServersFragment$2(ServersFragment fragment)
  {
    this.fragment = fragment;
  }

  private void resetList()
  {
    this.fragment.refreshButton.setEnabled(true);
    this.fragment.refreshButton.setActivated(true);
    this.fragment.loadState = "1";
    this.fragment.tabLayout.setScrollPosition(0, 0.0F, true);
    this.fragment.a(this.fragment.contentView);
    // The list view may not be set yet, hence the check before hiding it.
    if (this.fragment.serverList != null)
    {
      this.fragment.serverList.setVisibility(View.GONE);
    }
    // new Handler() binds to the calling thread's Looper, so resetList must run on a thread that
    // has one, such as the main thread.
    new Handler().postDelayed(new ServersFragment$2$$ExternalSyntheticLambda0(this), 500L);
  }

  private void postShowList()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    // Returns without posting when w_2 or its b is null, so no UI work is queued without a host
    // activity.
    if ((this.fragment.w_2 == null ? null : (FragmentActivity) this.fragment.w_2.b) == null)
    {
      return;
    }
    (this.fragment.w_2 != null ? (FragmentActivity) this.fragment.w_2.b : null)
        .runOnUiThread(new ServersFragment$2$$ExternalSyntheticLambda1(this));
  }

  /**
   * Expects contentView to be set; postShowList checks it before getting here.
   */
  private void showList()
  {
    this.fragment.b(this.fragment.contentView);
    if (this.fragment.serverList != null)
    {
      this.fragment.serverList.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final native void a(ac response);

  @Override
  public final native void a(IOException exception);
}
