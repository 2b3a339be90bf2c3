package io.github.quatalor.gmcp.entity

/**
 * 表信息
 *
 */
data class TableEntity(

    /**
     * 表名。
     */
    var tableName: String? = null,

    /**
     * 备注。
     */
    var comment: String? = null,

    /**
     * 字符集排序规则。
     */
    var collation: String? = null,

    /**
     * 存储引擎。
     */
    var engine: String? = null,

    var defaultCharset: String? = null,

    var rowFormat: String? = null,

    var columns: List<ColumnEntity>? = null,

    /**
     * 是否存在 java.math.BigDecimal
     * 类型字段。
     */
    var haveBigDecimal: Boolean? = false,

    /**
     * 是否存在 java.time.LocalDate 类型字段。
     */
    var haveLocalDate: Boolean? = false,

    /**
     * 是否存在 java.time.LocalDateTime 类型字段。
     */
    var haveLocalDateTime: Boolean? = false,

    /**
     * 是否存在 java.time.LocalTime 类型字段。
     */
    var haveLocalTime: Boolean? = false,

    /**
     * 是否存在逻辑删除字段。
     */
    var haveLogicDelField: Boolean? = false,

    /**
     * 是否存在支持 json 数据类型字段。
     */
    var haveJsonData: Boolean? = false,

    /**
     * 实体类名。
     */
    var className: String? = null,

    /**
     * 建表时间。
     */
    var createTime: String? = null,

    /**
     * 作者。
     */
    var author: String? = null,

    /**
     * 主键字段们。
     */
    var pkColumns: List<ColumnEntity>? = null,

    /**
     * 唯一键字段们。
     */
    var uniColumns: List<ColumnEntity>? = null,

    /**
     * 普通索引字段们。
     */
    var mulColumns: List<ColumnEntity>? = null
)
