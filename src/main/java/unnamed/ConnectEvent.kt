package unnamed

/** What asks for an automatic codec switch: a headset that just connected, or the user/app on demand. */
enum class ConnectEvent { ON_CONNECT, ON_DEMAND }
