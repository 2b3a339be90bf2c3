package ${basePackage}.${mapper}

import ${basePackage}.${entity}.${className}Entity
import com.baomidou.mybatisplus.core.mapper.BaseMapper
import org.apache.ibatis.annotations.Mapper

/**
 * ${comment!tableName} Mapper
 *
 * @author ${author}
 * @since ${createTime}
 */
@Mapper
interface ${className}Mapper : BaseMapper<${className}Entity>
