package unnamed

/** 请求体：键值对组成的 JSON 对象 */
class ParamBody(vararg params: Pair<String, Any?>) : LinkedHashMap<String, Any?>(params.toMap())
