/*
 * Generates source files for database tables: for each requested table it reads table metadata and
 * columns from MySQL or PostgreSQL, maps column data types to language types, removes ignored
 * columns, and fills in each column's attribute names, required flag and example value. The
 * prepared TableEntity list then goes to a FreeMarker configuration that loads templates from the
 * classpath. For each table one data map is built and handed in turn to the entity, DTO, VO,
 * mapper, mapper XML, service and controller generators. Table lookup, column preparation and
 * rendering run as three separate passes, so every table is fully prepared before any file is
 * written.
 */
package io.github.quatalor.gmcp.utils

import freemarker.template.Configuration
import freemarker.template.DefaultObjectWrapper

import io.github.quatalor.gmcp.datatype.MysqlDataType
import io.github.quatalor.gmcp.datatype.PostgresqlDataType
import io.github.quatalor.gmcp.entity.ColumnEntity
import io.github.quatalor.gmcp.entity.TableEntity
import io.github.quatalor.gmcp.enums.FileStrategyType
import io.github.quatalor.gmcp.generate.GenerateAddDto
import io.github.quatalor.gmcp.generate.GenerateController
import io.github.quatalor.gmcp.generate.GenerateEntity
import io.github.quatalor.gmcp.generate.GenerateMapper
import io.github.quatalor.gmcp.generate.GenerateMapperXml
import io.github.quatalor.gmcp.generate.GenerateService
import io.github.quatalor.gmcp.generate.GenerateUpdateDto
import io.github.quatalor.gmcp.generate.GenerateVo

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.gradle.configurationcache.extensions.capitalized

/**
 * Stateless singleton; all working state lives in locals of generateCode, so separate calls share
 * nothing except the caller-supplied ignoreColumns list.
 */
object GenerateCodeUtil {

    /**
     * Declares Exception for Java callers; database and template errors from the helpers propagate
     * out, and a failure partway through leaves any files already written for earlier tables in
     * place.
     */
    @Throws(Exception::class)
    fun generateCode(
        dbType: String,
        url: String,
        databaseName: String,
        userName: String,
        password: String,
        frameworkType: String,
        tablePrefix: String,
        tableNames: List<String>,
        ignoreColumns: MutableList<String>,
        projectPath: String,
        packageName: String,
        controller: String,
        service: String,
        mapper: String,
        entity: String,
        xml: String,
        languageType: String,
        author: String,
        apiPrefix: String,
        restfulStyle: Boolean,
        swagger: Boolean,
        fileGenStrategy: FileStrategyType
    ) {
        // Type maps for the chosen database and target language, keyed by column data type; any
        // dbType other than "mysql" or "postgresql" yields null here, as does the full-name map
        // below.
        val attrTypes = when (dbType) {
            "mysql" -> MysqlDataType.getMysqlParamType(languageType)

            "postgresql" -> PostgresqlDataType.getPostgresqlParamType(languageType)

            else -> null
        }
        // Fully qualified variant of the type map, used for fullAttrType while attrType takes the
        // short name.
        val fullAttrTypes = when (dbType) {
            "mysql" -> MysqlDataType.getFullMysqlParamType(languageType)

            "postgresql" -> PostgresqlDataType.getFullPostgresqlParamType(languageType)

            else -> null
        }
        // Only an empty tableNames list reaches the final message; tables that cannot be looked up
        // are reported one by one inside the loop.
        if (tableNames.isNotEmpty()) {
            // First pass: collects only tables whose metadata lookup succeeded, so later passes
            // never see a missing table.
            val tables: MutableList<TableEntity> = mutableListOf()
            for (tableName in tableNames) {
                println("start generate table: $tableName")
                // The start message is printed before this check, so a blank entry is still
                // announced and then skipped.
                if (tableName.isNullOrBlank()) continue
                // The PostgreSQL lookup takes no databaseName, so for PostgreSQL that argument is
                // used only by the MySQL branch.
                val table = when (dbType) {
                    "mysql" -> MysqlDatabaseUtil.getTableInfo(url, databaseName, userName, password, tableName)

                    "postgresql" -> PostgresqlDatabaseUtil.getTableInfo(url, userName, password, tableName)

                    else -> null
                }
                // A null result or a blank tableName counts as a failed lookup; this also
                // guarantees the tableName!! calls in the next pass succeed.
                if (table != null && !table.tableName.isNullOrBlank()) {
                    // The class name is derived from the requested name and tablePrefix, not from
                    // the name returned by the lookup; it is capitalized later, just before
                    // rendering.
                    table.className = UnderlineToCamelUtil.underlineToCamel(tableName, tablePrefix)
                    // Each table gets its own timestamp, taken when its lookup succeeds, formatted
                    // to the minute.
                    table.createTime = (SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date()))
                    table.author = (author)
                    tables.add(table)
                } else {
                    println("get table $tableName error,can't generate this table code")
                }
            }
            // Second pass: the six feature flags start false for every table, so one table's
            // column types never leak into another's imports.
            for (i in tables.indices) {
                var haveBigDecimal = false
                var haveLocalDate = false
                var haveLocalDateTime = false
                var haveLocalTime = false
                var haveLogicDelField = false
                var haveJsonData = false
                // The column list is copied into a mutable list so ignored columns can be removed
                // without touching the helper's result.
                val columns = when (dbType) {
                    "mysql" -> MysqlDatabaseUtil.findTableColumns(
                        url,
                        databaseName,
                        userName,
                        password,
                        tables[i].tableName!!
                    )

                    "postgresql" -> PostgresqlDatabaseUtil.findTableColumns(
                        url,
                        userName,
                        password,
                        tables[i].tableName!!
                    )

                    else -> null
                }?.toMutableList()
                // Collects primary key columns in table column order; a composite key yields
                // several entries.
                val pkColumns: MutableList<ColumnEntity> = mutableListOf()
                // The defaults are added to the caller's list itself, so after the first table the
                // list is non-empty and these names stay in place for every later table.
                if (ignoreColumns.isEmpty()) {
                    ignoreColumns.add("tenant_id")
                    ignoreColumns.add("tenantId")
                    ignoreColumns.add("tenantID")
                    ignoreColumns.add("tenant")
                    ignoreColumns.add("sys_group_id")
                }
                ignoreColumns.distinct()
                for (igCol in ignoreColumns) {
                    // Matching is exact and case-sensitive on the raw column name, so "tenant_id"
                    // does not remove "TENANT_ID".
                    val removeItems = columns!!.filter { it.columnName == igCol }
                    columns.removeAll(removeItems)
                }
                for (j in columns!!.indices) {
                    // attrName is computed first because upcaseAttrName, the example rules and the
                    // pwd or name checks below all read it.
                    columns[j].attrName =
                        UnderlineToCamelUtil.underlineToCamel(columns[j].columnName!!, true)
                    columns[j].upcaseAttrName =
                        UnderlineToCamelUtil.firstCharToUpcaseOrLowcase(columns[j].attrName!!, false)
                    columns[j].attrType =
                        attrTypes!!.getOrDefault(columns[j].dataType, "Object")
                    columns[j].fullAttrType = (fullAttrTypes!!.getOrDefault(
                        columns[j].dataType,
                        if (languageType == "java") "java.lang.Object" else "Object"
                    ))

                    // The logic-delete flag depends only on a column named exactly "deleted"; the
                    // same name is later filtered out of the DTO, VO, mapper, service and
                    // controller data.
                    if (columns[j].columnName == "deleted") {
                        haveLogicDelField = true
                    }
                    // The type flags are set before the LocalTime rename below, so a LocalTime
                    // column still sets haveLocalTime even though its attrType is later changed.
                    if (columns[j].attrType!! == "LocalDateTime") {
                        haveLocalDateTime = true
                    }
                    if (columns[j].attrType!! == "LocalDate") {
                        haveLocalDate = true
                    }
                    if (columns[j].attrType!! == "LocalTime") {
                        haveLocalTime = true
                    }
                    if (columns[j].attrType!! == "BigDecimal") {
                        haveBigDecimal = true
                    }
                    // The JSON flag compares the fully qualified type name, so the type map must
                    // return that exact string for this to fire.
                    if (columns[j].attrType!! == "com.alibaba.fastjson.JSONObject") {
                        haveJsonData = true
                    }
                    // Required mirrors the column's nullability; primary keys are forced to
                    // required further down whatever this gives.
                    columns[j].setRequired(columns[j].isNullable == "NO")
                    // Date, LocalDateTime and LocalDate columns skip this block and get the
                    // current epoch milliseconds as their example.
                    if (!(columns[j].attrType!! == "Date" || columns[j].attrType!! == "LocalDateTime" || columns[j].attrType!! == "LocalDate")) {
                        // Because Date is already excluded by the outer test, this reduces to "has
                        // a non-blank default": an Integer column with default "0" gets example
                        // "0", and without a default falls to the per-type branch and gets "1".
                        if (!(columns[j].attrType!! == "Date" || columns[j].columnDefault.isNullOrBlank())) {
                            columns[j].setExample(columns[j].columnDefault)
                        } else {
                            //补充时间类型的默认值
                            if (columns[j].attrType!! == "LocalTime") {
                                // Only LocalTime columns without a default are renamed to the
                                // qualified type; one with a default keeps "LocalTime" as
                                // attrType.
                                columns[j].attrType = ("java.time.LocalTime")
                                columns[j].setExample("1651794894368")
                            }
                            if (columns[j].attrType!! == "com.alibaba.fastjson.JSONObject") {
                                columns[j].setExample("{\\\"id:\\\":\\\"11465456\\\",\\\"name\\\":\\\"test\\\"}")
                            }
                            if (columns[j].attrType!! == "Integer") {
                                columns[j].setExample("1")
                            }
                            if (columns[j].attrType!! == "Long") {
                                columns[j].setExample("1000000000")
                            }
                            if (columns[j].attrType!! == "BigDecimal") {
                                columns[j].setExample("1500.5")
                            }
                            if (columns[j].attrType!! == "Boolean") {
                                columns[j].setExample("true")
                            }
                            if (columns[j].attrType!! == "Float") {
                                columns[j].setExample("12.5")
                            }
                            if (columns[j].attrType!! == "Double") {
                                columns[j].setExample("12.55")
                            }
                            //补充字符串的默认值
                            if (columns[j].attrType!! == "String") {
                                // Every String column starts with a generic example; the checks
                                // below can overwrite it in turn, so the last matching rule wins.
                                columns[j].setExample("字符串数据")
                                // contentEquals needs a non-null columnType and matches only the
                                // exact text "blob".
                                if (columns[j].columnType!!.contentEquals("blob")) {
                                    columns[j].setExample("二进制内容，需定义转换类进行转换，本代码生产插件不负责转换处理！")
                                }
                                // The match is case-sensitive, so "validFlag" matches but
                                // "isValid" does not.
                                if (columns[j].attrName!!.contains("valid")) {
                                    columns[j].setExample("1")
                                }
                                if (columns[j].attrName!!.contains("remark")) {
                                    columns[j].setExample("这里填写备注信息...")
                                }
                                // createBy and updateBy share one fixed placeholder; the else-if
                                // only avoids setting it twice.
                                if (columns[j].attrName!!.contains("createBy")) {
                                    columns[j].setExample("88fadd7334a44a19a27e0c5082405853")
                                } else if (columns[j].attrName!!.contains("updateBy")) {
                                    columns[j].setExample("88fadd7334a44a19a27e0c5082405853")
                                }
                                // Catches both a leading "phone" and an embedded "Phone", as in
                                // "mobilePhone"; "telephone" matches the first test.
                                if (columns[j].attrName!!.contains("phone")) {
                                    columns[j].setExample("10000000000")
                                } else if (columns[j].attrName!!.contains("Phone")) {
                                    columns[j].setExample("10000000000")
                                }
                                if (columns[j].attrName!!.contains("email")) {
                                    columns[j].setExample("test123456@163.com")
                                } else if (columns[j].attrName!!.contains("Email")) {
                                    columns[j].setExample("test123456@163.com")
                                }
                                // This example never survives on its own, because any attrName
                                // containing "userName" or "UserName" also contains "Name" and is
                                // overwritten by the next rule.
                                if (columns[j].attrName!!.contains("userName")) {
                                    columns[j].setExample("张三")
                                } else if (columns[j].attrName!!.contains("UserName")) {
                                    columns[j].setExample("张三")
                                }
                                // Runs after the userName rule, so attrName "userName" ends with
                                // the generic name example, not the person-name one.
                                if (columns[j].attrName!!.contains("Name")) {
                                    columns[j].setExample("名称")
                                } else if (columns[j].attrName!!.contains("name")) {
                                    columns[j].setExample("名称")
                                }
                                if (columns[j].attrName!!.contains("address")) {
                                    columns[j].setExample("某某省某某市某某区某某路")
                                } else if (columns[j].attrName!!.contains("Address")) {
                                    columns[j].setExample("某某省某某市某某区某某路")
                                }
                                // The first test is an exact match on "password"; the others are
                                // substring tests, so "oldPassword" and "pwdHash" match too.
                                if (columns[j].attrName!! == "password" || columns[j].attrName!!.contains("Password") || columns[j].attrName!!.contains(
                                        "pwd"
                                    )
                                ) {
                                    columns[j].setExample("08fbed7334444a19a27e0c5082405853")
                                }
                            }
                        }
                    } else {
                        // Date-like types get the current time as epoch milliseconds, evaluated
                        // once per column, so examples differ from run to run.
                        columns[j].setExample(System.currentTimeMillis().toString())
                    }
                    // Primary key handling runs after all other rules, so its example overrides
                    // any earlier one for the listed column types.
                    if (columns[j].columnKey == "PRI") {
                        // columnType is compared exactly, so a type string with extra text, such
                        // as a length suffix, keeps the earlier example.
                        columns[j].setExample(
                                when (columns[j].columnType) {
                                    "bigint" -> "9898765434565434565"
                                    "tinyint" -> "12"
                                    "int" -> "123"
                                    "varchar" -> "58fbed7334444a19a27e0c5082445658"
                                    else -> {
                                        // Unlisted key types keep the example already chosen
                                        // above.
                                        columns[j].example
                                    }
                                }
                                )
                        // Keys are always required, even if the database reports them as nullable.
                        columns[j].setRequired(true)
                        pkColumns.add(columns[j])
                    }
                }
                // Results are written back onto the TableEntity so the rendering pass can read
                // them from the table alone.
                tables[i].haveBigDecimal = haveBigDecimal
                tables[i].haveLocalDate = haveLocalDate
                tables[i].haveLocalDateTime = haveLocalDateTime
                tables[i].haveLocalTime = haveLocalTime
                tables[i].haveLogicDelField = haveLogicDelField
                tables[i].haveJsonData = haveJsonData
                tables[i].columns = columns
                tables[i].pkColumns = pkColumns
            }
            // One template configuration is built after all tables are prepared and is shared by
            // every generator call.
            val config = Configuration(Configuration.VERSION_2_3_23)
            // Templates are resolved from the "templates/" directory on this class's classpath,
            // not from the file system.
            config.setClassLoaderForTemplateLoading(this.javaClass.classLoader, "templates/")
            // Template files for Locale.CHINA are read as UTF-8.
            config.setEncoding(Locale.CHINA, "utf-8")
            config.setObjectWrapper(DefaultObjectWrapper(Configuration.VERSION_2_3_23))
            // 现在开始生成
            for (table in tables) {
                // A fresh map per table; insertion order is kept, and the same map instance is
                // passed to every generator for this table.
                val dataMap: MutableMap<String, Any?> = LinkedHashMap()
                // The swagger flag reaches the templates under the key enableGenerateDoc.
                dataMap["enableGenerateDoc"] = swagger
                dataMap["tableName"] = table.tableName
                dataMap["comment"] = (table.comment)
                dataMap["columns"] = (table.columns)
                dataMap["pkColumns"] = (table.pkColumns)
                dataMap["haveBigDecimal"] = (table.haveBigDecimal)
                dataMap["haveLocalDate"] = (table.haveLocalDate)
                dataMap["haveLocalDateTime"] = (table.haveLocalDateTime)
                dataMap["haveLocalTime"] = (table.haveLocalTime)
                dataMap["haveLogicDelField"] = (table.haveLogicDelField)
                dataMap["haveJsonData"] = (table.haveJsonData)
                // Templates get the capitalized class name, for example "userInfo" becomes
                // "UserInfo".
                dataMap["className"] = (table.className!!.capitalized())
                dataMap["createTime"] = (table.createTime)
                dataMap["author"] = (table.author)

                // Package and layer names go to the templates unchanged, alongside being passed as
                // arguments to each generator.
                dataMap["basePackage"] = (packageName)
                dataMap["controller"] = (controller)
                dataMap["service"] = (service)
                dataMap["mapper"] = (mapper)
                dataMap["entity"] = (entity)
                dataMap["apiPrefix"] = (apiPrefix)
                // The table's own className is capitalized too, so generators reading the table
                // agree with the map. The entity generator then runs first with the full column
                // list; the map's columns are then replaced by a copy without "deleted" before the
                // DTO, VO, mapper, XML, service and controller generators run, so moving the
                // entity call later would drop the logic-delete field from the entity.
                table.className = table.className!!.capitalized()
                //生成类文件模版
                GenerateEntity.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    entity,
                    languageType,
                    table,
                    dataMap
                )
                //过滤掉LogicDel字段
                dataMap["columns"] = (table.columns)?.filter { it.columnName != "deleted" }
                //生成AddDto文件模版
                GenerateAddDto.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    entity,
                    languageType,
                    table,
                    dataMap
                )
                //生成UpdateDto文件模版
                GenerateUpdateDto.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    entity,
                    languageType,
                    table,
                    dataMap
                )
                //生成Vo文件模版
                GenerateVo.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    entity,
                    languageType,
                    table,
                    dataMap
                )
                //生成Mapper文件模版
                GenerateMapper.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    mapper,
                    languageType,
                    table,
                    dataMap
                )
                //生成XmlMapper文件模版
                GenerateMapperXml.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    xml,
                    languageType,
                    table,
                    dataMap
                )
                //生成Service文件模版
                GenerateService.freemarkerGenerate(
                    fileGenStrategy,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    service,
                    languageType,
                    table,
                    dataMap
                )
                //生成Controller文件模版
                GenerateController.freemarkerGenerate(
                    fileGenStrategy,
                    restfulStyle,
                    frameworkType,
                    config,
                    projectPath,
                    packageName,
                    controller,
                    languageType,
                    table,
                    dataMap
                )
            }
            // Printed once after the rendering loop, including when every table lookup failed and
            // no files were written.
            println("____ ____ _  _ ____ ____ ____ ___ ____    ____ ____ ___  ____    ____ _  _ ____ ____ ____ ____ ____      /\n" +
                    "| __ |___ |\\ | |___ |__/ |__|  |  |___    |    |  | |  \\ |___    [__  |  | |    |    |___ [__  [__      / \n" +
                    "|__] |___ | \\| |___ |  \\ |  |  |  |___    |___ |__| |__/ |___    ___] |__| |___ |___ |___ ___] ___]    .  \n" +
                    "                                                                                                          ")
        } else {
            // Reached only when tableNames is empty; the wording covers other causes, but those
            // are reported per table earlier.
            println("unavailable table or table not exists or running failure")
        }
    }
}
