package editorui

/** The editor's layer binding popup (TabViewFactory 16), built on the activity. */
typealias EditorActivityPopup = popup.BindingPopup
