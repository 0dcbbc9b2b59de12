package unnamed

/**
 * What a codec change tells the user once it is through; the controller keeps the one that
 * started the change and the notifier shows it.
 */
abstract class SwitchNotice
