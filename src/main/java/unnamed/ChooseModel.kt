package unnamed

/** 图库可选的媒体类型（[MimeTypes] 的另一个名字） */
typealias ChooseModel = MimeTypes
