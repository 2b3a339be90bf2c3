<#assign pk = pkColumns[0]!columns[0]>
<#assign serviceName = className?uncap_first + "Service">
package ${basePackage}.${controller}

import ${basePackage}.dto.${className}AddDTO
import ${basePackage}.dto.${className}UpdateDTO
import ${basePackage}.${entity}.${className}Entity
import ${basePackage}.${service}.${className}Service
import ${basePackage}.vo.${className}VO
<#if enableGenerateDoc>
import io.swagger.annotations.Api
import io.swagger.annotations.ApiOperation
</#if>
import org.springframework.beans.BeanUtils
import org.springframework.web.bind.annotation.*

/**
 * ${comment!tableName} Controller
 *
 * @author ${author}
 * @since ${createTime}
 */
<#if enableGenerateDoc>
@Api(tags = ["${comment!tableName}"])
</#if>
@RestController
@RequestMapping("${apiPrefix}/${className?uncap_first}")
class ${className}Controller(private val ${serviceName}: ${className}Service) {

<#if enableGenerateDoc>
    @ApiOperation("add")
</#if>
    @PostMapping
    fun add(@RequestBody dto: ${className}AddDTO): Boolean =
        ${serviceName}.save(${className}Entity().also { BeanUtils.copyProperties(dto, it) })

<#if enableGenerateDoc>
    @ApiOperation("update")
</#if>
    @PutMapping
    fun update(@RequestBody dto: ${className}UpdateDTO): Boolean =
        ${serviceName}.updateById(${className}Entity().also { BeanUtils.copyProperties(dto, it) })

<#if enableGenerateDoc>
    @ApiOperation("delete by id")
</#if>
    @DeleteMapping("/{id}")
    fun delete(@PathVariable("id") id: ${pk.attrType}): Boolean = ${serviceName}.removeById(id)

<#if enableGenerateDoc>
    @ApiOperation("get by id")
</#if>
    @GetMapping("/{id}")
    fun get(@PathVariable("id") id: ${pk.attrType}): ${className}VO? = ${serviceName}.getById(id)?.let { toVO(it) }

<#if enableGenerateDoc>
    @ApiOperation("list")
</#if>
    @GetMapping
    fun list(): List<${className}VO> = ${serviceName}.list().map { toVO(it) }

    private fun toVO(entity: ${className}Entity) = ${className}VO().also { BeanUtils.copyProperties(entity, it) }
}
