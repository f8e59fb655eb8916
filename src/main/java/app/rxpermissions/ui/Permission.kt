package app.rxpermissions.ui

/**
 * The answer to one request: name is the permission asked (the first, when several were asked
 * together); granted is true only when every permission of the request was granted.
 */
class Permission(val name: String, val granted: Boolean)
