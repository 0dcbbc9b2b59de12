package unnamed

/** Asks the packet list to scroll to its end; each request is a new object, so equal requests still differ. */
class ScrollRequest
