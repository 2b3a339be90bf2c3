package io.github.quatalor.gmcp.entity

/**
 * 字段信息
 *
 */
data class ColumnEntity(

    /**
     * 字段名。
     */
    var columnName: String? = null,

    /**
     * 数据类型(MySQL: data_type, PostgreSQL: 类型名)。
     */
    var dataType: String? = null,

    /**
     * 完整字段类型, 如 varchar(64)。
     */
    var columnType: String? = null,

    /**
     * 默认值。
     */
    var columnDefault: String? = null,

    /**
     * 是否可空(YES / NO)。
     */
    @get:JvmName("getIsNullable")
    @set:JvmName("setIsNullable")
    var isNullable: String? = null,

    /**
     * 是否可空标识(YES / NO)。
     */
    var nullFlag: String? = null,

    /**
     * 非空约束(PostgreSQL: true 表示非空)。
     */
    var nullable: String? = null,

    /**
     * 文档中展示的默认值。
     */
    var defaultValue: String? = null,

    /**
     * 字符最大长度。
     */
    var characterMaximumLength: String? = null,

    /**
     * 备注。
     */
    var columnComment: String? = null,

    /**
     * 键类型(PRI / UNI / MUL)。
     */
    var columnKey: String? = null,

    /**
     * 额外信息, 如 AUTO_INCREMENT。
     */
    var extra: String? = null,

    /**
     * 属性名(小驼峰)。
     */
    var attrName: String? = null,

    /**
     * 属性名(大驼峰)。
     */
    var upcaseAttrName: String? = null,

    /**
     * 属性类型。
     */
    var attrType: String? = null,

    /**
     * 属性类型全名。
     */
    var fullAttrType: String? = null
) {

    /**
     * 是否必填。
     */
    var required: Boolean = false
        private set

    /**
     * 示例值。
     */
    var example: String? = null
        private set

    fun setRequired(required: Boolean) {
        this.required = required
    }

    fun setExample(example: String?) {
        this.example = example
    }
}
