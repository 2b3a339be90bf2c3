<#-- REST verbs and paths; Controller.java.ftl sets restful to false for plain paths. -->
<#assign restful = restful!true>
<#assign pk = pkColumns[0]!columns[0]>
<#assign serviceName = className?uncap_first + "Service">
package ${basePackage}.${controller};

import ${basePackage}.dto.${className}AddDTO;
import ${basePackage}.dto.${className}UpdateDTO;
import ${basePackage}.${entity}.${className}Entity;
import ${basePackage}.${service}.${className}Service;
import ${basePackage}.vo.${className}VO;
<#if enableGenerateDoc>
import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
</#if>
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.*;

import java.util.List;
import java.util.stream.Collectors;

/**
 * ${comment!tableName} Controller
 *
 * @author ${author}
 * @since ${createTime}
 */
<#if enableGenerateDoc>
@Api(tags = "${comment!tableName}")
</#if>
@RestController
@RequestMapping("${apiPrefix}/${className?uncap_first}")
public class ${className}Controller {

    @Autowired
    private ${className}Service ${serviceName};

<#if enableGenerateDoc>
    @ApiOperation("add")
</#if>
    @PostMapping${restful?then("", "(\"/add\")")}
    public boolean add(@RequestBody ${className}AddDTO dto) {
        ${className}Entity entity = new ${className}Entity();
        BeanUtils.copyProperties(dto, entity);
        return ${serviceName}.save(entity);
    }

<#if enableGenerateDoc>
    @ApiOperation("update")
</#if>
    @${restful?then("PutMapping", "PostMapping(\"/update\")")}
    public boolean update(@RequestBody ${className}UpdateDTO dto) {
        ${className}Entity entity = new ${className}Entity();
        BeanUtils.copyProperties(dto, entity);
        return ${serviceName}.updateById(entity);
    }

<#if enableGenerateDoc>
    @ApiOperation("delete by id")
</#if>
    @${restful?then("DeleteMapping(\"/{id}\")", "GetMapping(\"/delete\")")}
    public boolean delete(@${restful?then("PathVariable", "RequestParam")}("id") ${pk.attrType} id) {
        return ${serviceName}.removeById(id);
    }

<#if enableGenerateDoc>
    @ApiOperation("get by id")
</#if>
    @GetMapping("${restful?then("/{id}", "/get")}")
    public ${className}VO get(@${restful?then("PathVariable", "RequestParam")}("id") ${pk.attrType} id) {
        return toVO(${serviceName}.getById(id));
    }

<#if enableGenerateDoc>
    @ApiOperation("list")
</#if>
    @GetMapping${restful?then("", "(\"/list\")")}
    public List<${className}VO> list() {
        return ${serviceName}.list().stream().map(this::toVO).collect(Collectors.toList());
    }

    private ${className}VO toVO(${className}Entity entity) {
        if (entity == null) {
            return null;
        }
        ${className}VO vo = new ${className}VO();
        BeanUtils.copyProperties(entity, vo);
        return vo;
    }
}
