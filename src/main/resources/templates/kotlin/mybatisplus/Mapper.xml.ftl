<#include "../../java/mybatisplus/Mapper.xml.ftl">
