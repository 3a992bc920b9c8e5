/*
 * Shows a list of strings in the platform single-choice row and checks only the row at the stored
 * index. setSelectedIndex stores the index and redraws, and the starting -1 matches no row, so
 * nothing is checked.
 */
package com.alterel.intruder.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * A single-choice list of options with the selected one checked.
 */
public class ChangeOptionsAdapter extends ArrayAdapter<String> {
    private int selectedIndex = -1;

    public ChangeOptionsAdapter(Context context, List<String> options) {
        super(context, android.R.layout.simple_list_item_single_choice, options);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // Set on every bind, because a recycled row would otherwise keep the checked state of the
        // row it showed before.
        view.setChecked(position == selectedIndex);
        return view;
    }
}
