<#-- The DTO that the controller takes (kind AddDTO or UpdateDTO): a property is nullable where the column may be. -->
<#assign kind = kind!"AddDTO">
<#assign fields = (kind == "AddDTO")?then(columns?filter(c -> c.columnKey != "PRI"), columns)>
package ${basePackage}.dto

<#if haveBigDecimal>
import java.math.BigDecimal
</#if>
<#if haveLocalDate>
import java.time.LocalDate
</#if>
<#if haveLocalDateTime>
import java.time.LocalDateTime
</#if>
<#if haveLocalTime>
import java.time.LocalTime
</#if>
<#if enableGenerateDoc>
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
</#if>

/**
 * ${comment!tableName} ${kind}
 *
 * @author ${author}
 * @since ${createTime}
 */
<#if enableGenerateDoc>
@ApiModel("${comment!tableName} ${kind}")
</#if>
data class ${className}${kind}(
<#list fields as column>

    /**
     * ${column.columnComment!}
     */
<#if enableGenerateDoc>
    @ApiModelProperty(value = "${column.columnComment!}", example = "${column.example!}", required = ${column.required?c})
</#if>
    var ${column.attrName}: ${column.attrType}${column.required?then("", "? = null")}<#sep>,</#sep>
</#list>
)
