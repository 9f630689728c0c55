package enums

/**
 * In the order of the mask_format XML enum, which MaskFormatView reads by index.
 */
enum class MaskType { FACE, ELLIPSE, SQUARE }
