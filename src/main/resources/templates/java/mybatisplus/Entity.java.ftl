<#-- The entity, and with kind AddDTO, UpdateDTO or VO the classes that the controller takes and gives. -->
<#assign kind = kind!"Entity">
<#assign fields = (kind == "AddDTO")?then(columns?filter(c -> c.columnKey != "PRI"), columns)>
<#assign mapping = kind == "Entity" && !(plain!false)>
<#assign doc = enableGenerateDoc && kind != "Entity">
package ${basePackage}.${(kind == "Entity")?then(entity, (kind == "VO")?then("vo", "dto"))};

<#if haveBigDecimal>
import java.math.BigDecimal;
</#if>
<#if haveLocalDate>
import java.time.LocalDate;
</#if>
<#if haveLocalDateTime>
import java.time.LocalDateTime;
</#if>
<#if haveLocalTime>
import java.time.LocalTime;
</#if>
<#if mapping>
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.annotation.TableName;
</#if>
<#if doc>
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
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
public class ${className}${kind} {
<#list fields as column>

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
    private ${column.attrType} ${column.attrName};
</#list>
<#list fields as column>

    public ${column.attrType} get${column.upcaseAttrName}() {
        return ${column.attrName};
    }

    public void set${column.upcaseAttrName}(${column.attrType} ${column.attrName}) {
        this.${column.attrName} = ${column.attrName};
    }
</#list>
}
