/*
 * Implements TabLayout.c_2 for ServersFragment, keeping a reference to it, with the two interface
 * methods a and b declared native. Six private helpers behave alike: when the fragment's
 * contentView exists they pass it to the fragment's b, and while contentView is null they return,
 * so a call before the view is set does nothing.
 */
package com.ralledor.free.ui.vpn.servers;

import com.google.android.material.tabs.TabLayout;

import np.dcc.protect.EntryPoint;

final class ServersFragment$1
  implements TabLayout.c_2
{
  /**
   * Package-private fragment whose contentView every helper below reads.
   */
  final ServersFragment fragment;

  static
  {
    EntryPoint.stub(154);
  }

  /**
   * Static bridges let code outside this class reach the private refreshOne and refreshTwo, taking
   * the listener as their argument.
   */
  public static void $r8$lambda$PJzIxFFHORwEpu5K_B3LZeh5sHI(ServersFragment$1 listener)
  {
    listener.refreshOne();
  }

  public static void $r8$lambda$ZxhhRha1dZGXlE7_d4eQG3L9tRk(ServersFragment$1 listener)
  {
    listener.refreshTwo();
  }
  
  @Override
  public final native void a(TabLayout.f tab);
  
  ServersFragment$1(ServersFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Reading the field directly, with no local copy, means the check and the call each see the
   * fragment's current contentView.
   */
  private void refreshOne()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  private void refreshTwo()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  private void refreshThree()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  private void refreshFour()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  private void refreshFive()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  private void refreshSix()
  {
    if (this.fragment.contentView == null)
    {
      return;
    }
    this.fragment.b(this.fragment.contentView);
  }
  
  @Override
  public final native void b(TabLayout.f tab);
}
