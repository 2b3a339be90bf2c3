<#assign pk = pkColumns[0]!columns[0]>
<#assign mapperName = className?uncap_first + "Mapper">
package ${basePackage}.${service};

import ${basePackage}.${entity}.${className}Entity;
import ${basePackage}.${mapper}.${className}Mapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * ${comment!tableName} Service
 *
 * @author ${author}
 * @since ${createTime}
 */
@Service
public class ${className}Service {

    @Autowired
    private ${className}Mapper ${mapperName};

    public boolean save(${className}Entity entity) {
        return ${mapperName}.insert(entity) > 0;
    }

    public boolean updateById(${className}Entity entity) {
        return ${mapperName}.update(entity) > 0;
    }

    public boolean removeById(${pk.attrType} id) {
        return ${mapperName}.deleteById(id) > 0;
    }

    public ${className}Entity getById(${pk.attrType} id) {
        return ${mapperName}.selectById(id);
    }

    public List<${className}Entity> list() {
        return ${mapperName}.selectAll();
    }
}
