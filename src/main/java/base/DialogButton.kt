package base

/**
 * A dialog button's label and the action its click runs.
 */
class DialogButton(val label: String, val action: (() -> Any)?)
