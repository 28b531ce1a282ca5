/*
 * Another name for ImgStickerDetailView, the sticker editing page's view contract.
 */
package unnamed

typealias ImgStickerView = ImgStickerDetailView
