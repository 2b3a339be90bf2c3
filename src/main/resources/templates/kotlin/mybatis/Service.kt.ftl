<#assign pk = pkColumns[0]!columns[0]>
<#assign mapperName = className?uncap_first + "Mapper">
package ${basePackage}.${service}

import ${basePackage}.${entity}.${className}Entity
import ${basePackage}.${mapper}.${className}Mapper
import org.springframework.stereotype.Service

/**
 * ${comment!tableName} Service
 *
 * @author ${author}
 * @since ${createTime}
 */
@Service
class ${className}Service(private val ${mapperName}: ${className}Mapper) {

    fun save(entity: ${className}Entity): Boolean = ${mapperName}.insert(entity) > 0

    fun updateById(entity: ${className}Entity): Boolean = ${mapperName}.update(entity) > 0

    fun removeById(id: ${pk.attrType}): Boolean = ${mapperName}.deleteById(id) > 0

    fun getById(id: ${pk.attrType}): ${className}Entity? = ${mapperName}.selectById(id)

    fun list(): List<${className}Entity> = ${mapperName}.selectAll()
}
