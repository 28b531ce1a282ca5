package unnamed

/** The main screen's tab switch (MainActivity listens for it): the tab of the fragment class named by the event. */
typealias TabSwitchEvent = FragmentSwitchEvent
