package io.github.quatalor.gmcp.datatype

/**
 * @ClassName: PostgresqlDataType
 * @Description: PostgreSQL type name to the attribute type of the generated java or kotlin class
 */
object PostgresqlDataType {

    /**
     * @Description: PostgreSQL type name -> the MySQL data_type that maps to the same attribute type
     */
    private val mysqlTypes = mapOf(
        "int2" to "smallint",
        "int4" to "int",
        "int8" to "bigint",
        "float4" to "float",
        "float8" to "double",
        "numeric" to "decimal",
        "bool" to "bit",
        "varchar" to "varchar",
        "char" to "char",
        "text" to "text",
        "uuid" to "varchar",
        "bytea" to "blob",
        "date" to "date",
        "timestamp" to "timestamp",
        "timestamptz" to "timestamp",
        "time" to "time",
        "timetz" to "time",
        "json" to "json",
        "jsonb" to "json"
    )

    /**
     * @Description: type name -> short attribute type
     */
    fun getPostgresqlParamType(languageType: String): Map<String, String> =
        toPostgresql(MysqlDataType.getMysqlParamType(languageType))

    /**
     * @Description: type name -> fully qualified attribute type
     */
    fun getFullPostgresqlParamType(languageType: String): Map<String, String> =
        toPostgresql(MysqlDataType.getFullMysqlParamType(languageType))

    private fun toPostgresql(types: Map<String, String>): Map<String, String> =
        mysqlTypes.mapValues { types.getValue(it.value) }
}
