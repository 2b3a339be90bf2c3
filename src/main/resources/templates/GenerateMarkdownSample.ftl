# ${databaseName}

<#list tables as table>
## ${table.tableName}

${table.comment!}

| engine | charset | collation | row format |
| --- | --- | --- | --- |
| ${table.engine!} | ${table.defaultCharset!} | ${table.collation!} | ${table.rowFormat!} |

| column | type | nullable | default | key | extra | comment |
| --- | --- | --- | --- | --- | --- | --- |
<#list table.columns as column>
| ${column.columnName} | ${column.columnType!} | ${column.isNullable!} | ${column.columnDefault!} | ${column.columnKey!} | ${column.extra!} | ${column.columnComment!} |
</#list>

</#list>
