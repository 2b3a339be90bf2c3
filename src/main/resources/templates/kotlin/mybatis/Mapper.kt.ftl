<#assign pk = pkColumns[0]!columns[0]>
package ${basePackage}.${mapper}

import ${basePackage}.${entity}.${className}Entity
import org.apache.ibatis.annotations.Mapper

/**
 * ${comment!tableName} Mapper, SQL in ${className}Mapper.xml
 *
 * @author ${author}
 * @since ${createTime}
 */
@Mapper
interface ${className}Mapper {

    fun insert(entity: ${className}Entity): Int

    fun update(entity: ${className}Entity): Int

    fun deleteById(id: ${pk.attrType}): Int

    fun selectById(id: ${pk.attrType}): ${className}Entity?

    fun selectAll(): List<${className}Entity>
}
