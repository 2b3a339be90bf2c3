/*
 * Reads MySQL schema metadata from information_schema and turns it into TableEntity and
 * ColumnEntity objects. The three public methods each go through getConnection, which keeps a
 * single cached Connection in the object's fields and reuses it while the same url/user/password
 * is requested. Each query binds its names as parameters, walks the ResultSet once, and replaces
 * missing values with defaults. Statements and result sets are closed after each query, but the
 * cached connection is left open for the next call.
 */
package io.github.quatalor.gmcp.utils

import com.alibaba.druid.pool.DruidDataSourceFactory

import io.github.quatalor.gmcp.entity.ColumnEntity
import io.github.quatalor.gmcp.entity.DatabaseInfoEntity
import io.github.quatalor.gmcp.entity.TableEntity

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import java.util.Locale

/**
 * @description：用于MySQL数据库操作的工具类.
 */
object MysqlDatabaseUtil {

    /** 数据库连接对象.*/
    private var connection: Connection? = null

    /** 当前连接所用的连接信息.*/
    private var connectionInfo: DatabaseInfoEntity? = null

    /**
     * 获取数据库链接.
     * @param databaseInfo 数据库连接信息
     * @return Connection 链接信息
     */
    private fun getConnection(databaseInfo: DatabaseInfoEntity): Connection? {
        // Reuse only when a connection exists and the requested info equals the stored one; any
        // other info replaces the cached connection.
        if (connection != null && databaseInfo == connectionInfo) {
            return connection
        }
        // The old connection is closed before a new one is opened, so at most one connection is
        // held at a time.
        connection?.close()
        connection = null
        val properties = PropertiesUtil.getMysqlConnectionProperties(
                databaseInfo.url,
                databaseInfo.userName,
                databaseInfo.password
        )
        // A new Druid data source is built for every change of connection info, and one connection
        // is taken from it.
        val dataSource = DruidDataSourceFactory.createDataSource(properties)
        connection = dataSource.connection
        // Stored only after the connection was obtained; if creation throws, connection stays null
        // and the next call tries again.
        connectionInfo = databaseInfo
        return connection
    }

    /**
     * 获取一个表的详细信息.
     * @param url          数据库URL
     * @param databaseName 数据库名称
     * @param userName     数据库用户名
     * @param password     数据库密码
     * @param tableName    表名
     * @return TableEntity 表信息
     */
    @Throws(Exception::class)
    fun getTableInfo(url: String, databaseName: String, userName: String, password: String, tableName: String): TableEntity? {
        // Only url, user and password identify the connection; databaseName is applied as the
        // TABLE_SCHEMA filter in the query instead.
        val conn: Connection? = getConnection(DatabaseInfoEntity(url, userName, password))
        if (conn != null) {
            var ps: PreparedStatement? = null
            var rs: ResultSet? = null
            try {
                val sql = """
                    SELECT 
                    TABLE_NAME, 
                    table_comment COMMENT 
                    FROM information_schema.tables 
                    WHERE TABLE_NAME = ? AND TABLE_SCHEMA = ?;
                """.trimIndent()

                ps = conn.prepareStatement(sql)
                ps.setString(1, tableName)
                ps.setString(2, databaseName)
                rs = ps.executeQuery()
                // Created before the row check, so a table that is not found yields an empty
                // TableEntity instead of null.
                val tableInfo = TableEntity()
                if (rs.next()) {
                    // If the second-to-last character of the name is 表, the last two characters
                    // are dropped. For example, "订单表x" has 表 at index 2, so the name becomes "订单".
                    // Any other name is kept as given.
                    val tempTableName = tableName.takeIf { it.isNotBlank() }
                            ?.let { tableName.substring(it.length - 2, it.length - 1) }
                            ?.takeIf { it == "表" }
                            ?.let { tableName.substring(0, tableName.length - 2) }
                            ?: tableName

                    tableInfo.tableName = tempTableName
                    // The label "comment" matches the COMMENT alias in the query; JDBC treats
                    // column labels case-insensitively.
                    tableInfo.comment = rs.getString("comment")
                    // A trailing 表 is stripped, so "用户表" becomes "用户". If the comment was only
                    // "表", it becomes empty and gets the placeholder below.
                    if (tableInfo.comment!!.endsWith("表")) {
                        tableInfo.comment = tableInfo.comment!!.substring(0, tableInfo.comment!!.length - 1)
                    }
                    if (tableInfo.comment == null || tableInfo.comment!!.isBlank()) {
                        tableInfo.comment = "暂无表备注"
                    }
                }
                return tableInfo

            } catch (ex: SQLException) {
                // SQLExceptions are rethrown unchanged; the finally block still closes the
                // statement and result set.
                throw ex
            } finally {
                try {
                    // The statement is closed before its result set; a failure while closing is
                    // only printed, so it does not replace the method's result or exception.
                    ps?.close()
                    rs?.close()
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
        }
        // Reached only when no connection could be obtained.
        return null
    }

    /**
     * 获取数据库所有表列表详细信息.
     *
     * @param url           数据库URL
     * @param databaseName  数据库名称
     * @param userName		数据库用户名
     * @param password      数据库密码
     * @return List<TableEntity> 全部表的信息列表
     */
    @Throws(Exception::class)
    fun getAllTableInfo(url: String, databaseName: String, userName: String, password: String): List<TableEntity>? {
        val conn: Connection? = getConnection(DatabaseInfoEntity(url, userName, password))
        if (conn != null) {
            var ps: PreparedStatement? = null
            var rs: ResultSet? = null
            try {
                val list = ArrayList<TableEntity>()
                // The flyway_schema_history table is left out, and rows come back sorted by table
                // name.
                val sql = """
                    SELECT
                     table_name,
                     table_comment,
                     table_collation,
                     engine,
                     create_options
                     FROM information_schema.tables
                     WHERE TABLE_SCHEMA = ? AND table_name != 'flyway_schema_history' ORDER BY TABLE_NAME;
                """.trimIndent()
                ps = conn.prepareStatement(sql)
                ps.setString(1, databaseName)
                rs = ps.executeQuery()
                var tableInfo: TableEntity?

                while (rs.next()) {
                    tableInfo = TableEntity()
                    tableInfo.tableName = rs.getString("table_name")
                    tableInfo.comment = rs.getString("table_comment")
                    // isNullOrBlank covers both a SQL NULL comment and an empty one.
                    if (tableInfo.comment.isNullOrBlank()) {
                        tableInfo.comment = "暂无表备注"
                    }
                    tableInfo.collation = rs.getString("table_collation")
                    tableInfo.engine = rs.getString("engine")
                    // The charset is the part of the collation before the first underscore, so
                    // "utf8mb4_general_ci" gives "utf8mb4". A null collation falls back to "utf8".
                    tableInfo.defaultCharset = tableInfo.collation?.split("_")?.toTypedArray()?.get(0)
                    if (tableInfo.defaultCharset.isNullOrBlank()) {
                        tableInfo.defaultCharset = "utf8"
                    }
                    tableInfo.rowFormat = rs.getString("create_options")
                    if (tableInfo.rowFormat.isNullOrBlank()) {
                        tableInfo.rowFormat = ""
                    } else {
                        // Create options such as "row_format=dynamic" are upper-cased with the
                        // default locale; a missing value becomes an empty string.
                        tableInfo.rowFormat = tableInfo.rowFormat!!.uppercase(Locale.getDefault())
                    }
                    list.add(tableInfo)
                }

                return list
            } catch (ex: SQLException) {
                throw ex
            } finally {
                try {
                    ps?.close()
                    rs?.close()
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    /**
     * 获取某个表的字段详细信息列表.
     * @param url          数据库URL
     * @param databaseName 数据库名称
     * @param userName     数据库用户名
     * @param password     数据库密码
     * @param tableName    表名
     * @return List<ColumnEntity> 返回字段信息列表
     */
    @Throws(Exception::class)
    fun findTableColumns(url: String, databaseName: String, userName: String, password: String, tableName: String): List<ColumnEntity>? {
        // This method has no null check on the connection; the conn!! below throws if
        // getConnection returned null.
        val conn: Connection? = getConnection(DatabaseInfoEntity(url, userName, password))
        var ps: PreparedStatement? = null
        var rs: ResultSet? = null
        try {
            val sql = """
                SELECT column_name              AS columnName,
                       data_type                AS dataType,
                       column_default           AS columnDefault,
                       is_nullable              AS isNullable,
                       column_type              AS columnType,
                       extra,
                       character_maximum_length AS characterMaximumLength,
                       column_comment           AS columnComment,
                       column_key               AS columnKey
                FROM information_schema.columns
                WHERE table_name = ?
                  and table_schema = ?
                order by ordinal_position;
            """.trimIndent()
            ps = conn!!.prepareStatement(sql)
            ps.setString(1, tableName)
            ps.setString(2, databaseName)
            rs = ps.executeQuery()

            val list = ArrayList<ColumnEntity>()
            var column: ColumnEntity?
            while (rs.next()) {
                column = ColumnEntity()
                column.columnName = rs.getString("columnName")
                column.dataType = rs.getString("dataType")
                column.columnDefault = rs.getString("columnDefault")
                column.isNullable = rs.getString("isNullable")
                // Both fields hold the same is_nullable value, and a blank value defaults both to
                // "YES".
                column.nullFlag = rs.getString("isNullable")
                if (column.isNullable.isNullOrBlank()) {
                    column.isNullable = "YES"
                    column.nullFlag = "YES"
                }
                val dataType = column.dataType
                // defaultValue is set only for char/varchar columns. A nullable column gets
                // "NULL". A NOT NULL column gets "Empty String" only when its default is exactly
                // "", as with DEFAULT ''. A null default matches neither case, so defaultValue
                // keeps whatever ColumnEntity starts with.
                if (column.isNullable == "YES" && (dataType == "char" || dataType == "varchar")) {
                    column.defaultValue = "NULL"
                }
                if (column.isNullable == "NO"
                    && column.columnDefault == ""
                    && (dataType == "char" || dataType == "varchar")
                ) {
                    column.defaultValue = "Empty String"
                }
                // character_maximum_length is read as a string; it is null for non-character types
                // such as int and then becomes "".
                column.characterMaximumLength = rs.getString("characterMaximumLength")
                if (column.characterMaximumLength.isNullOrBlank()) {
                    column.characterMaximumLength = ""
                }
                column.columnComment = rs.getString("columnComment")
                if (column.columnComment.isNullOrBlank()) {
                    column.columnComment = ""
                }
                column.columnKey = rs.getString("columnKey")
                if (column.columnKey.isNullOrBlank()) {
                    column.columnKey = ""
                }
                column.columnType = rs.getString("columnType")
                column.extra = rs.getString("extra")
                if (column.extra.isNullOrBlank()) {
                    column.extra = ""
                } else {
                    // For example, "auto_increment" becomes "AUTO_INCREMENT"; a blank extra is
                    // stored as "".
                    column.extra = column.extra!!.uppercase(Locale.getDefault())
                }
                list.add(column)
            }

            // Columns are listed in ordinal_position order, matching their order in the table
            // definition.
            return list
        } catch (ex: SQLException) {
            throw ex
        } finally {
            try {
                ps?.close()
                rs?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
    }
}
