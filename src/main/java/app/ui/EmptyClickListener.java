/*
 * Click listener that does nothing; the Avval passed to its constructor is ignored.
 */
package app.ui;

import android.view.View;

import telrolix.ir.twoplayers.Avval;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(Avval c) {}

    @Override
    public void onClick(View v) {}
}
