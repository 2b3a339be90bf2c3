/*
 * Pairs each supported database with its name and JDBC driver class name, and maps a driver class
 * name back to a constant.
 */
package io.github.quatalor.gmcp.enums

import com.mysql.cj.jdbc.Driver

/**
 * @ClassName: DBType
 * @Description: supported db type enum
 */
enum class DBType(val dbName: String, val driverName: String) {

    MYSQL("mysql", Driver::class.java.name),
    PGSQL("postgresql", org.postgresql.Driver::class.java.name),
    TIDB("tidb", Driver::class.java.name),
    MARIADB("mariadb", Driver::class.java.name),
    MSSQL("sqlserver", com.microsoft.sqlserver.jdbc.SQLServerDriver::class.java.name),
    ORACLE("oracle", oracle.jdbc.OracleDriver::class.java.name);

    /**
     * As a member function it is called on any constant, and the result depends only on
     * driverName. TIDB and MARIADB share the MySQL driver, so their driver name resolves to MYSQL,
     * and so does any unmatched name.
     */
    fun getDBType(driverName: String): DBType {
        return when (driverName) {
            Driver::class.java.name -> {
                MYSQL
            }

            org.postgresql.Driver::class.java.name -> {
                PGSQL
            }

            com.microsoft.sqlserver.jdbc.SQLServerDriver::class.java.name -> {
                MSSQL
            }

            oracle.jdbc.OracleDriver::class.java.name -> {
                ORACLE
            }

            else -> MYSQL
        }
    }
}
