/*
 * Maps MySQL/MariaDB data_type names to the field types of a generated Java or Kotlin class. Each
 * entry in fullTypes holds a pair of fully qualified names, Java first and Kotlin second.
 * getFullMysqlParamType takes the first name only when languageType is exactly "java" and the
 * second for any other value, including "kotlin". getMysqlParamType builds on that result and cuts
 * each name after its last dot, so "bigint" with "kotlin" gives "kotlin.Long" and then "Long".
 */
package io.github.quatalor.gmcp.datatype

/**
 * @ClassName: MysqlDataType
 * @Description: MySQL/MariaDB data_type to the attribute type of the generated java or kotlin class
 */
object MysqlDataType {

    /**
     * A single string rather than a pair, so json maps to the same fastjson class in both
     * languages. getMysqlParamType compares against it so that this one type keeps its package.
     */
    private const val JSON = "com.alibaba.fastjson.JSONObject"
    /**
     * Pairs are shared by several data types so each language name is written once, for example by
     * all five integer-like types.
     */
    private val INTEGER = "java.lang.Integer" to "kotlin.Int"
    private val STRING = "java.lang.String" to "kotlin.String"
    /**
     * JDK classes are used as they are from Kotlin, so both halves of the pair hold the same name.
     */
    private val BIG_DECIMAL = "java.math.BigDecimal" to "java.math.BigDecimal"
    private val LOCAL_DATE_TIME = "java.time.LocalDateTime" to "java.time.LocalDateTime"

    /**
     * @Description: data_type -> (java full type, kotlin full type)
     */
    private val fullTypes = mapOf(
        "tinyint" to INTEGER,
        "smallint" to INTEGER,
        "mediumint" to INTEGER,
        "int" to INTEGER,
        "integer" to INTEGER,
        "year" to INTEGER,
        "bigint" to ("java.lang.Long" to "kotlin.Long"),
        "float" to ("java.lang.Float" to "kotlin.Float"),
        "double" to ("java.lang.Double" to "kotlin.Double"),
        "decimal" to BIG_DECIMAL,
        "numeric" to BIG_DECIMAL,
        "bit" to ("java.lang.Boolean" to "kotlin.Boolean"),
        "char" to STRING,
        "varchar" to STRING,
        "tinytext" to STRING,
        "text" to STRING,
        "mediumtext" to STRING,
        "longtext" to STRING,
        "enum" to STRING,
        "set" to STRING,
        "binary" to STRING,
        "varbinary" to STRING,
        "tinyblob" to STRING,
        "blob" to STRING,
        "mediumblob" to STRING,
        "longblob" to STRING,
        "date" to ("java.time.LocalDate" to "java.time.LocalDate"),
        "datetime" to LOCAL_DATE_TIME,
        "timestamp" to LOCAL_DATE_TIME,
        "time" to ("java.time.LocalTime" to "java.time.LocalTime"),
        "json" to (JSON to JSON)
    )

    /**
     * @Description: data_type -> short attribute type (Integer, LocalDate...; the json type stays fully qualified)
     */
    fun getMysqlParamType(languageType: String): Map<String, String> =
        getFullMysqlParamType(languageType).mapValues { if (it.value == JSON) JSON else it.value.substringAfterLast('.') }

    /**
     * @Description: data_type -> fully qualified attribute type
     */
    fun getFullMysqlParamType(languageType: String): Map<String, String> =
        fullTypes.mapValues { if (languageType == "java") it.value.first else it.value.second }
}
