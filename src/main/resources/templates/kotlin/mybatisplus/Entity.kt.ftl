<#-- The entity, and with kind VO the class that the controller gives: every property nullable, so that both can be built empty. -->
<#assign kind = kind!"Entity">
<#assign mapping = kind == "Entity" && !(plain!false)>
<#assign doc = enableGenerateDoc && kind != "Entity">
package ${basePackage}.${(kind == "Entity")?then(entity, "vo")}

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
<#if mapping>
import com.baomidou.mybatisplus.annotation.IdType
import com.baomidou.mybatisplus.annotation.TableId
import com.baomidou.mybatisplus.annotation.TableLogic
import com.baomidou.mybatisplus.annotation.TableName
</#if>
<#if doc>
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
</#if>

/**
 * ${comment!tableName} ${kind}
 *
 * @author ${author}
 * @since ${createTime}
 */
<#if mapping>
@TableName("${tableName}")
</#if>
<#if doc>
@ApiModel("${comment!tableName} ${kind}")
</#if>
class ${className}${kind} {
<#list columns as column>

    /**
     * ${column.columnComment!}
     */
<#if mapping && column.columnKey == "PRI">
    @TableId(value = "${column.columnName}", type = IdType.AUTO)
</#if>
<#if mapping && haveLogicDelField && column.columnName == "deleted">
    @TableLogic
</#if>
<#if doc>
    @ApiModelProperty(value = "${column.columnComment!}", example = "${column.example!}", required = ${column.required?c})
</#if>
    var ${column.attrName}: ${column.attrType}? = null
</#list>
}
