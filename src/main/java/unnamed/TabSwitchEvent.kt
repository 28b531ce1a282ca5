package unnamed

/** Asks the main screen to show the tab of the fragment class named [tabName]. */
data class TabSwitchEvent(val tabName: String)
