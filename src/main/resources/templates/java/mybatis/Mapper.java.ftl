<#assign pk = pkColumns[0]!columns[0]>
package ${basePackage}.${mapper};

import ${basePackage}.${entity}.${className}Entity;
import org.apache.ibatis.annotations.Mapper;

import java.util.List;

/**
 * ${comment!tableName} Mapper, SQL in ${className}Mapper.xml
 *
 * @author ${author}
 * @since ${createTime}
 */
@Mapper
public interface ${className}Mapper {

    int insert(${className}Entity entity);

    int update(${className}Entity entity);

    int deleteById(${pk.attrType} id);

    ${className}Entity selectById(${pk.attrType} id);

    List<${className}Entity> selectAll();
}
