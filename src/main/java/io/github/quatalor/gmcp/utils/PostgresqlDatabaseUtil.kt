/*
 * Reads PostgreSQL catalog metadata for tables and their columns and maps it into TableEntity and
 * ColumnEntity objects. Each public method calls getConnection first, which keeps one shared
 * connection and reopens it only when the credentials differ from those last used. All three
 * queries share the TABLE_OID subquery or the same catalog joins, and each binds the table name as
 * its only parameter where one is needed. Statements and result sets are closed in finally blocks,
 * while the connection stays open for the next call.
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

import javax.sql.DataSource

/**
 * Holds mutable state in a singleton, so every caller shares the same connection.
 */
object PostgresqlDatabaseUtil {

    /**
     * Open connection that later calls reuse; it is replaced whenever connectionInfo no longer
     * matches.
     */
    private var connection: Connection? = null

    /**
     * Credentials used to open the current connection, compared with equals to decide whether to
     * reuse it.
     */
    private var connectionInfo: DatabaseInfoEntity? = null

    /** 按表名取一张表的 oid, 同名表在多个 schema 中时优先取 search_path 上的那张. */
    private const val TABLE_OID =
        "(select oid from pg_catalog.pg_class where relname = ? order by pg_table_is_visible(oid) desc, oid limit 1)"

    /**
     * Returns the cached connection when the given info equals connectionInfo. Otherwise it closes
     * the old connection, builds a Druid data source from the connection properties and takes a
     * fresh connection from it. A null argument throws at the non-null assertion, after any
     * existing connection has been closed.
     */
    private fun getConnection(databaseInfo: DatabaseInfoEntity?):Connection?{
        if(connection != null && databaseInfo == connectionInfo) return connection
        connection?.close()
        connection = null

        val properties = PropertiesUtil.getPgsqlConnectionProperties(databaseInfo!!.url,databaseInfo.userName,databaseInfo.password)
        val dataSource: DataSource = DruidDataSourceFactory.createDataSource(properties)
        connection = dataSource.connection
        connectionInfo = databaseInfo

        return connection
    }

    /**
     * Returns an empty TableEntity when no table matches, and null only if no connection could be
     * obtained. The stored name is the caller's tableName, not the relname from the row.
     */
    @Throws(Exception::class)
    fun getTableInfo(url: String, userName: String, password: String, tableName: String): TableEntity? {

        var table: TableEntity? = null

        val conn: Connection? = getConnection(DatabaseInfoEntity(url, userName, password))
        conn?.let {
            var ps: PreparedStatement? = null
            var rs: ResultSet? = null

            try {
                val sql = """
                    select
                        c.relname as table_name,
                        d.description as comment
                    from
                        pg_catalog.pg_class c
                    left join pg_catalog.pg_description d on
                        c.oid = d.objoid
                        and d.objsubid = 0
                    where
                        c.oid = $TABLE_OID
                """.trimIndent()

                // TABLE_OID holds the only placeholder, so index 1 is the table name.
                ps = conn.prepareStatement(sql)
                ps.setString(1, tableName)
                rs = ps.executeQuery()
                table = TableEntity()

                if (rs.next()) {

                    var tempTableName = tableName

                    // Strips a trailing two-character suffix when its first character is 表. For
                    // example, "订单表1" has 表 at index 2 and becomes "订单". A non-blank name of one
                    // character gives a negative start index, so substring throws.
                    if (tableName.isNotBlank()) {
                        val str = tableName.substring(tableName.length - 2, tableName.length - 1)
                        if(str=="表") tempTableName = tableName.substring(0, tableName.length - 2)
                    }

                    table!!.tableName = tempTableName
                    // Because of the left join, this stays null when the table has no comment.
                    table!!.comment = rs.getString("comment")
                }

            } catch (e: SQLException) {
                throw  e
            } finally {
                // Errors raised while closing are printed rather than rethrown, so they do not
                // replace the returned value or an exception already in flight.
                try {
                    ps?.close()
                    rs?.close()
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
            // Returns from getTableInfo itself, not just from the let block.
            return table

        }
        return table
    }

    /**
     * Lists ordinary (r) and partitioned (p) tables from every schema except pg_catalog and
     * information_schema, sorted by name. A name that exists in several schemas appears once per
     * schema.
     */
    @Throws(Exception::class)
    fun getAllTableInfo(url: String, userName: String, password: String): List<TableEntity>? {
        val conn: Connection = getConnection(DatabaseInfoEntity(url, userName, password)) ?: return null
        var ps: PreparedStatement? = null
        var rs: ResultSet? = null
        val tables: MutableList<TableEntity> = ArrayList()
        try {
            val sql = """
                select
                    c.relname as table_name,
                    obj_description(c.oid, 'pg_class') as comment
                from
                    pg_catalog.pg_class c
                join pg_catalog.pg_namespace n on
                    n.oid = c.relnamespace
                where
                    c.relkind in ('r', 'p')
                    and n.nspname not in ('pg_catalog', 'information_schema')
                order by c.relname
            """.trimIndent()

            ps = conn.prepareStatement(sql)
            rs = ps.executeQuery()
            while (rs.next()) {
                val table = TableEntity()
                table.tableName = rs.getString("table_name")
                table.comment = rs.getString("comment")
                // Blank or missing comments are replaced with fixed placeholder text, so every
                // entry has a non-empty comment.
                if (table.comment.isNullOrBlank()) table.comment = "暂无表备注"
                tables.add(table)
            }
        } catch (e: SQLException) {
            throw  e
        } finally {
            try {
                ps?.close()
                rs?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
        return tables
    }

    /**
     * Returns one ColumnEntity per user column (attnum > 0) in attnum order. The columns are read
     * from the table that TABLE_OID chooses for tableName. A null connection throws at the
     * non-null assertion below.
     */
    @Throws(Exception::class)
    fun findTableColumns(url: String, userName: String, password: String, tableName: String): List<ColumnEntity>? {
        val conn = getConnection(DatabaseInfoEntity(url, userName, password))
        var ps: PreparedStatement? = null
        var rs: ResultSet? = null
        val columns: MutableList<ColumnEntity> = ArrayList()
        try {
            val sql = """
                select a.attname                                                    as columnName,
                       concat_ws('', t.typname)                                     as dataType,
                       col.is_identity                                              as increment,
	                   col.column_default                                           as columnDefault,
                       (case when a.attnotnull = true then 'true' else 'false' end) as isNullable,
                       (case
                            when a.attlen > 0 then a.attlen
                            else a.atttypmod - 4 end)                               as characterMaximumLength,
                       (select description from pg_description where objoid = a.attrelid and objsubid = a.attnum) as columnComment,
                       (case
                            when (
                                     select count(pg_constraint.*)
                                     from pg_constraint
                                              inner join pg_class on
                                         pg_constraint.conrelid = pg_class.oid
                                              inner join pg_attribute on
                                             pg_attribute.attrelid = pg_class.oid
                                             and pg_attribute.attnum = any (pg_constraint.conkey)
                                              inner join pg_type on
                                         pg_type.oid = pg_attribute.atttypid
                                     where pg_class.oid = c.oid
                                       and pg_constraint.contype = 'p'
                                       and pg_attribute.attname = a.attname) > 0 then 'PRI'
                            else '' end)                                            as columnKey
                from pg_catalog.pg_class c,
                     pg_catalog.pg_attribute a,
                     pg_catalog.pg_type t,
                     pg_catalog.pg_namespace n,
                     information_schema.columns col
                where c.oid = $TABLE_OID
                  and a.attnum > 0
                  and a.attrelid = c.oid
                  and a.atttypid = t.oid
                  and n.oid = c.relnamespace
                  and col.table_schema=n.nspname and col.table_name=c.relname and col.column_name=a.attname
                order by c.relname desc,
                         a.attnum asc
            """.trimIndent()

            // characterMaximumLength is the byte width for fixed-size types, such as 4 for int4.
            // Otherwise it is atttypmod minus 4, so varchar(50), stored as 54, gives 50, and a
            // type without a modifier (-1) gives -5.
            ps = conn!!.prepareStatement(sql)
            ps.setString(1, tableName)
            rs = ps.executeQuery()
            while (rs.next()) {

                val column = ColumnEntity()

                column.columnName = rs.getString("columnName")
                // Reports the catalog name bpchar as char.
                column.dataType = rs.getString("dataType")?.let {
                    if (it.lowercase(Locale.getDefault()) == "bpchar") "char"
                    else it
                }
                column.columnDefault = rs.getString("columnDefault")
                // Keeps only the text before the first "::" cast, so "'abc'::character varying"
                // becomes "'abc'".
                column.columnDefault?.let {
                    if(it.isNotBlank())
                        column.columnDefault = it.split("::")[0]
                }
                // The query returns 'true' when the column is NOT NULL. nullable keeps that raw
                // flag, and isNullable inverts it into the NO and YES form.
                column.nullable = rs.getString("isNullable")
                column.isNullable = if (column.nullable == "true") "NO" else "YES"
                column.characterMaximumLength = rs.getString("characterMaximumLength")
                // Always appends the length, giving values such as "varchar(50)" or "int4(4)".
                column.columnType = "${column.dataType}(${column.characterMaximumLength})"

                column.columnComment = rs.getString("columnComment")
                if (column.columnComment.isNullOrBlank())
                    column.columnComment = ""

                // The value is PRI when the column belongs to the table's primary-key constraint,
                // and empty otherwise.
                column.columnKey = rs.getString("columnKey")

                columns.add(column)
            }

        } catch (e: SQLException) {
            throw  e
        } finally {
            try {
                ps?.close()
                rs?.close()
            } catch (e: SQLException) {
                e.printStackTrace()
            }
        }
        return columns
    }
}
