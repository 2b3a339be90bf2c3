package ${basePackage}.${service}

import ${basePackage}.${entity}.${className}Entity
import ${basePackage}.${mapper}.${className}Mapper
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl
import org.springframework.stereotype.Service

/**
 * ${comment!tableName} Service
 *
 * @author ${author}
 * @since ${createTime}
 */
@Service
class ${className}Service : ServiceImpl<${className}Mapper, ${className}Entity>()
