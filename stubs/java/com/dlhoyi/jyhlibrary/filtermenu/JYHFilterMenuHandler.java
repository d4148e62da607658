// Stands in for the maker's library interface com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuHandler (written from its callers).
package com.dlhoyi.jyhlibrary.filtermenu;

/** Told when a filter panel opens, when the user picks a filter, and when the panel closes. */
public interface JYHFilterMenuHandler {
	void onOpen();

	void onFilterOK();

	void onClose();
}
