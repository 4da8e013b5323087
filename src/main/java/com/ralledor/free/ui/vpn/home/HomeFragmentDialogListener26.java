/*
 * Dialog button listener with no fields, so its native onClick can only use the dialog and button
 * index it is given.
 */
package com.ralledor.free.ui.vpn.home;

import android.content.DialogInterface;

import np.dcc.protect.EntryPoint;

public final class HomeFragmentDialogListener26 implements DialogInterface.OnClickListener {
    static {
        EntryPoint.stub(66);
    }

    @Override
    public final native void onClick(DialogInterface dialog, int which);
}
