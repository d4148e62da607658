// Replaces com.norbevex.dropdownmenu.OnDropdownItemClickListener (drop-down menu library): a row of a drop-down's final list was chosen.
package com.norbevex.dropdownmenu;

import android.view.View;
import android.widget.AdapterView;

public interface OnDropdownItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
